/*
 * Builds a forest from delimited strings by walking each string's segments and, at each level,
 * reusing or creating a node, so shared prefixes merge. Each node keeps its own segment and the
 * full path up to it. A final pass turns empty child lists into null so that leaves report no
 * items.
 */
package com.drametia.support.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分隔符拆分的字符串树节点，如"a.b"、"a.c"得到 a{b,c}
 */
public class SplitStringUIModel {

    private String showText;
    private String origText;
    private List<SplitStringUIModel> items;

    private SplitStringUIModel(String showText, String origText) {
        this.showText = showText;
        this.origText = origText;
    }

    public static List<SplitStringUIModel> transUIModel(List<String> opts, String splitChar) {
        List<SplitStringUIModel> roots = new ArrayList<SplitStringUIModel>();
        if (opts == null)
            return roots;
        for (String opt : opts) {
            List<SplitStringUIModel> level = roots;
            String path = null;
            for (String segment : CollectionUtil.split(opt, splitChar)) {
                // path accumulates the joined prefix: for "a.b" with "." it is "a" at the first
                // segment and "a.b" at the second.
                path = path == null ? segment : path + splitChar + segment;
                SplitStringUIModel node = null;
                // Nodes are matched by segment text only, scanning the current level from start to
                // end.
                for (SplitStringUIModel model : level) {
                    if (model.showText.equals(segment))
                        node = model;
                }
                if (node == null) {
                    node = new SplitStringUIModel(segment, path);
                    level.add(node);
                }
                // Every visited node gets a list, leaves included, so the next segment has a level
                // to add to; removeEmptyItems later resets the empty ones.
                if (node.items == null)
                    node.items = new ArrayList<SplitStringUIModel>();
                level = node.items;
            }
        }
        removeEmptyItems(roots);
        return roots;
    }

    private static void removeEmptyItems(List<SplitStringUIModel> models) {
        for (SplitStringUIModel model : models) {
            // This relies on every node having a non-null list, which the build loop guarantees.
            // For "a.b", "a.c" and "d", the nodes b, c and d end with null items.
            if (model.items.isEmpty())
                model.items = null;
            else
                removeEmptyItems(model.items);
        }
    }

    public String getShowText() {
        return showText;
    }

    /** 从根到本节点的完整字符串 */
    public String getOrigText() {
        return origText;
    }

    public List<SplitStringUIModel> getItems() {
        return items;
    }

    public boolean hasChildren() {
        return items != null && !items.isEmpty();
    }
}
