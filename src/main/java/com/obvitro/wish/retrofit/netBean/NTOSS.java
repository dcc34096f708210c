/*
 * Carries the key pair, security token, endpoint and bucket that an upload client needs. All are
 * read-only strings that stay null until filled.
 */
package com.obvitro.wish.retrofit.netBean;

/**
 * Short-lived credentials for uploading to the object store.
 */
public class NTOSS {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Temporary credentials of this kind are used together with the key pair, not in place of it.
     */
    private String securityToken;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
