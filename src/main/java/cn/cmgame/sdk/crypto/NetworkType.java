/*
 * Kinds of connection: none, Wi-Fi, and six access-point types in WAP/NET pairs.
 */
package cn.cmgame.sdk.crypto;

/**
 * 网络类型。NetworkUtil.updateNetworkState 依照网络名称设置。
 */
public enum NetworkType {
	NONE, WIFI, CMWAP, CMNET, UNIWAP, UNINET, CTWAP, CTNET
}
