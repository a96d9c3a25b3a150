/*
 * Stand-in for XUpdate's IUpdateParser (com.xuexiang.xupdate.proxy), written from this project's calls; not the
 * library's code. Turns the update server's answer into an UpdateEntity.
 */
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
