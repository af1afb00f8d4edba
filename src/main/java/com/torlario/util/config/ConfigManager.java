/*
 * Holds two int-keyed string tables, action URLs and config values, which GlobalConfigService
 * reads directly through package access.
 */
package com.torlario.util.config;

import android.util.SparseArray;

/**
 * 服务端下发的全局配置：接口地址（按G_URL/G中的GCK_键）和配置值
 */
public class ConfigManager {

	final SparseArray<String> actionUrls = new SparseArray<String>();

	final SparseArray<String> confVals = new SparseArray<String>();
}
