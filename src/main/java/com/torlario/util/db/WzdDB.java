/*
 * Static helpers that pass find-all, delete-all and save calls to the application's shared wzdDb.
 * Records are chosen by entity class.
 */
package com.torlario.util.db;

import com.torlario.view.TorlaRioApplication;

import java.util.List;

/**
 * 本地缓存数据库的操作（应用的FinalDb）
 */
public class WzdDB {

	/** 查询某类的全部缓存记录 */
	public static List<?> findAllByClass(Class<?> clazz) {
		return TorlaRioApplication.wzdApp.wzdDb.findAll(clazz);
	}

	/** 删除某类的全部缓存记录 */
	public static void deleteAllByClass(Class<?> clazz) {
		TorlaRioApplication.wzdApp.wzdDb.deleteAll(clazz);
	}

	/** 逐条保存列表中的实体 */
	public static void addByEntityList(List<?> entityList) {
		// Each entity is saved with its own call. An empty list does nothing.
		for (Object entity : entityList) {
			TorlaRioApplication.wzdApp.wzdDb.save(entity);
		}
	}
}
