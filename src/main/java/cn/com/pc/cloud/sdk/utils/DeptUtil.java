package cn.com.pc.cloud.sdk.utils;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织工具类
 */
public class DeptUtil {

    /**
     * 获取组织的所有子组织(逐级向下)
     *
     * @param id   组织id
     * @param list 组织列表
     * @return list 中 id 以下各级的组织
     */
    public static List<DeptInfoDTO> getChild(Long id, List<DeptInfoDTO> list) {
        // Depth-first: each child is followed by all of its descendants. A null id throws here,
        // and a pid cycle in list recurses until the stack overflows.
        List<DeptInfoDTO> children = new ArrayList<>();
        for (DeptInfoDTO d : list) {
            if (id.equals(d.getPid())) {
                children.add(d);
                children.addAll(getChild(d.getId(), list));
            }
        }
        return children;
    }
}
