package com.obvitro.wish.view.profile.listener;

/**
 * What the watch-face grids report to their screen: adding a face, choosing one (its type, id and
 * image) and deleting the one at a position.
 */
public interface DialplateListener {
    void onDialplateAdd();

    void onDialplateSelect(int type, String dialBgId, String imgUrl);

    void onDialplateDelete(int position);
}
