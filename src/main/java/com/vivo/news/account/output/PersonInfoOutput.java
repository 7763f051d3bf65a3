/*
 * Gson-mapped profile of a user, with an id, nickname, three avatar sizes, gender, location,
 * birthday and age.
 */
package com.vivo.news.account.output;

import android.support.annotation.Keep;

@Keep
public class PersonInfoOutput {

    public String userId;

    public String nickname;

    public String smallAvatar;

    public String biggerAvatar;

    public String tinyAvatar;

    public int gender;

    public String location;

    public String birthday;

    public int age;
}
