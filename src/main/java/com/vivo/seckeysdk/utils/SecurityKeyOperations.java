package com.vivo.seckeysdk.utils;

/**
 * Every cryptographic operation throws the checked SecurityKeyException; getKeyName, getVersion
 * and keyVersionOf do not.
 */
public interface SecurityKeyOperations {

    /**
     * 获取安全密钥实例名称
     *
     * @return 密钥实例名称
     */
    public String getKeyName();

    /**
     * 获取当前安全密钥版本
     *
     * @return 密钥版本
     */
    int getVersion();

    /**
     * Key version for one algorithm, as opposed to the instance-wide getVersion.
     */
    int keyVersionOf(int algorithm);

    /**
     * 当前算法是否支持
     *
     * @param algorithm
     *            the algorithm to use
     * @return true if the algorithm is supported, otherwise false
     */
    public boolean supportsAlgorithm(int algorithm) throws SecurityKeyException;

    /**
     * 加密数据
     *
     * @param cleartext
     *            要加密的数据
     * @return 加密后的数据
     */
    public byte[] encrypt(byte[] cleartext) throws SecurityKeyException;

    /**
     * 解密数据
     *
     * @param ciphertext
     *            要解密的数据
     * @return 解密后的数据
     */

    public byte[] decrypt(byte[] ciphertext) throws SecurityKeyException;

    /**
     * 对密钥进行加密
     *
     * @param key
     *            密钥
     * @return 密钥密文
     */
    byte[] wrap(byte[] key) throws SecurityKeyException;

    /**
     * 生成随机密钥
     *
     * @param algorithm
     *            密钥算法
     * @return 随机密钥
     */
    public byte[] generateKey(int algorithm) throws SecurityKeyException;

    /**
     * The meaning of keyType values is left to implementations.
     */
    public byte[] exportKey(int keyType) throws SecurityKeyException;

    /**
     * 对数据进行摘要
     *
     * @param message
     *            数据
     * @return 摘要
     */
    public byte[] hash(byte[] message) throws SecurityKeyException;

    /**
     * Pairs with verify, which takes the same message bytes and the returned signature.
     */
    public byte[] sign(byte[] message) throws SecurityKeyException;

    /**
     * 验证签名
     *
     * @param message
     *            原始数据
     * @param signature
     *            签名
     * @return 签名验证是否通过
     */
    public boolean verify(byte[] message, byte[] signature) throws SecurityKeyException;

    /**
     * 判断本实例是否已经激活
     *
     * @return 是否已激活
     */
    public boolean isInitialized() throws SecurityKeyException;

}
