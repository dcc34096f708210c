package com.obvitro.wish.util.blue.response;

/**
 * Progress of a firmware upgrade (flag 210) and its failure (flags 212, 213, 214 and 216).
 */
public interface FirmwareUpateResponse {
    void onUpgradeProgress(int percent);

    void onUpgradeFail();
}
