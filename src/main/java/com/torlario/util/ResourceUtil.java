package com.torlario.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 资源读取
 */
public class ResourceUtil {

	/** 取xml中定义的原始数值（如 14sp 返回 14），不换算为像素 */
	public static float getXmlDef(Context context, int id) {
		TypedValue value = new TypedValue();
		context.getResources().getValue(id, value, true);
		return TypedValue.complexToFloat(value.data);
	}
}
