/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), written from this
 * project's calls; not the library's code. The type the refresh/load-more listeners receive; the project's
 * listeners call nothing on it, so it declares nothing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
