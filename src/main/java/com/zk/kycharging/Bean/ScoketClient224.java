package com.zk.kycharging.Bean;

import java.util.List;

/**
 * The pile's 224 reply (plug query), fields before the JSON payload plus the payload as last item.
 */
public class ScoketClient224 {
    private List<String> list;

    public ScoketClient224(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
