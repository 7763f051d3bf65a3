/*
 * Holds a server-supplied failover configuration: a time window, a failure-count threshold, a
 * recovery time, a signature and a domain list for each host. checkEncryptStr returns true only
 * when the stored sign equals a digest recomputed from the other fields plus an app id. HostsBean
 * entries are also parsed with Gson by MultiActInterceptor, so their field names must match the
 * stored JSON.
 */
package com.vivo.content.base.network;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.Md5Utils;

import java.util.List;

/**
 * 多倒换数据模型类
 */
@Keep
public class MultiActivities {

    /**
     * 错误次数累计的时间阀值
     */
    private int timeThreshold;

    /**
     * 切换域名的错误次数阀值
     */
    private int countThreshold;

    /**
     * 自动恢复主域名时间
     */
    private int recoverTime;

    /**
     * 用于校验本数据的签名，无此签名或校验失败，本数据无效
     */
    private String sign;

    /**
     * 多主机列表
     */
    private List<HostsBean> hosts;

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public void setTimeThreshold(int timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    public int getCountThreshold() {
        return countThreshold;
    }

    public void setCountThreshold(int countThreshold) {
        this.countThreshold = countThreshold;
    }

    public int getRecoverTime() {
        return recoverTime;
    }

    public void setRecoverTime(int recoverTime) {
        this.recoverTime = recoverTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<HostsBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<HostsBean> hosts) {
        this.hosts = hosts;
    }

    @Override
    public String toString() {
        return "MultiActivities{" +
                "timeThreshold=" + timeThreshold +
                ", countThreshold=" + countThreshold +
                ", recoverTime=" + recoverTime +
                ", sign='" + sign + '\'' +
                ", hosts=" + hosts +
                '}';
    }

    /**
     * Rebuilds the signed string by concatenating, in this exact order, countThreshold,
     * timeThreshold, recoverTime, then host, master and slave of each HostsBean in list order, and
     * finally encryptAppId. It hashes that string with Md5Utils.md5 and compares the result with
     * sign. Example: 3, 60000, 1800000, one host a.com with master m.a.com and slave s1,s2, and
     * app id X give "3600001800000a.comm.a.coms1,s2X". Reordering fields or hosts changes the
     * digest.
     */
    public boolean checkEncryptStr(String encryptAppId) {
        // An empty or null sign fails at once, before any hashing.
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        int countThreshold = getCountThreshold();
        sb.append(countThreshold);
        int timeThreShold = getTimeThreshold();
        sb.append(timeThreShold);
        int recoverTime = getRecoverTime();
        sb.append(recoverTime);
        List<MultiActivities.HostsBean> hosts = getHosts();
        // A null host list fails, while an empty list still hashes just the three numbers and the
        // app id.
        if (hosts == null) {
            return false;
        }
        for (MultiActivities.HostsBean host : hosts) {
            String hostName = host.getHost();
            sb.append(hostName);
            String master = host.getMaster();
            // A null master or slave appends the text "null" to the builder, so the signer must
            // have done the same for the digests to match.
            sb.append(master);
            String slave = host.getSlave();
            sb.append(slave);
        }
        sb.append(encryptAppId);
        String checkSign = Md5Utils.md5(sb.toString().getBytes());
        LogUtils2.debug("MultiActivities", "checkSign : " + checkSign + " , sign : " + sign);
        // The comparison is exact and case-sensitive, and a null digest never equals a non-empty
        // sign.
        return TextUtils.equals(checkSign, sign);
    }

    /**
     * 域名信息Bean
     */
    @Keep
    public static class HostsBean {
        /**
         * host
         */
        private String host;

        /**
         * 主域名
         */
        private String master;

        /**
         * 备用域名，用逗号分隔多个域名
         */
        private String slave;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        /**
         * Backup domains are split by MultiActInterceptor.splitSlaveDomains, which accepts either
         * an ASCII comma or a full-width comma.
         */
        public String getSlave() {
            return slave;
        }

        public void setSlave(String slave) {
            this.slave = slave;
        }

        @Override
        public String toString() {
            return "HostsBean{" +
                    "host='" + host + '\'' +
                    ", master='" + master + '\'' +
                    ", slave='" + slave + '\'' +
                    '}';
        }
    }
}
