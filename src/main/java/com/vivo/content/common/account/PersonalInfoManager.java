package com.vivo.content.common.account;

public class PersonalInfoManager {
}
