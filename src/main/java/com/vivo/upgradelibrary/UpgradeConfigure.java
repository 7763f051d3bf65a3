/*
 * Carries the flags value passed with a version check, plus whether default flags apply instead;
 * both fields are package-private and read directly by the library.
 */
package com.vivo.upgradelibrary;

/**
 * 版本检查时传入的一个参数配置
 *
 */

public class UpgradeConfigure {
    /**
     * 是否使用默认的配置
     */
    boolean useDefaultFlags = true;
    /**
     * 配置值
     */
    int flags = 0x000000;

    /**
     * useDefaultFlags keeps its initial true here; only setUseDefultFlags changes it.
     */
    public UpgradeConfigure(int flag) {
        this.flags = flag;
    }

    /**
     * 构建Flag实例
     */
    public static UpgradeConfigure getConfigure(int flag) {
        UpgradeConfigure upgradeFlag = new UpgradeConfigure(flag);
        return upgradeFlag;
    }

    /**
     * 设置使用默认的flags
     */
    public void setUseDefultFlags(boolean b) {
        useDefaultFlags = b;
    }

    @Override
    public String toString() {
        // Output looks like "UpgradeConfigure:(mUseDefultFlags,true)(mFlags,0)" followed by a
        // newline; flags print in decimal.
        StringBuilder mMemoryInfoBuilder = new StringBuilder(20);
        mMemoryInfoBuilder.append("UpgradeConfigure:");
        mMemoryInfoBuilder.append("(mUseDefultFlags,").append(useDefaultFlags)
                .append(")");
        mMemoryInfoBuilder.append("(mFlags,").append(flags).append(")\n");
        return mMemoryInfoBuilder.toString();
    }

}
