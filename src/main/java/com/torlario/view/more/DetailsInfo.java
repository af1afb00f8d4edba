package com.torlario.view.more;

/**
 * 文章详情（ActivityItemActivity 保存已显示的文章用）
 */
public class DetailsInfo {
}
