/*
 * Empty Serializable root type, extended by ActionConfigBean and used as NotifyManager's parse
 * target.
 */
package com.vivo.pointsdk.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
