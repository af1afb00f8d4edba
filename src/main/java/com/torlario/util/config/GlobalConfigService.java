/*
 * Wraps one ConfigManager and looks up action URLs and config values by int key. The ready flag
 * starts false, so callers check isReady before relying on a lookup.
 */
package com.torlario.util.config;

/**
 * 全局配置服务：配置就绪后按键取接口地址和配置值
 */
public class GlobalConfigService {

	private ConfigManager configer = new ConfigManager();

	private boolean ready = false;

	public ConfigManager getGlobalConfiger() {
		return configer;
	}

	/** 配置是否已取到 */
	public boolean isReady() {
		return ready;
	}

	/** 接口地址，没有配置时为null */
	public String getActionUrl(int key) {
		// SparseArray.get returns null for a key that was never put.
		return configer.actionUrls.get(key);
	}

	/** 配置值，没有配置时为null */
	public String getConfVal(int key) {
		return configer.confVals.get(key);
	}
}
