package com.vivo.content.common.account;

public class PersonalInfoManager {
    private String instance;

    public String getInstance() {
        return instance;
    }

    public interface PersonalInfoCallback {
    }
}
