package com.vivo.content.common.account;

public class PersonalInfoManager {

    private static final PersonalInfoManager INSTANCE = new PersonalInfoManager();

    public static PersonalInfoManager getInstance() {
        return INSTANCE;
    }

    public interface PersonalInfoCallback {
    }
}
