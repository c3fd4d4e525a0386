package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 组织树节点
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptTreeVo {
    /**
     * 组织id
     */
    private Long id;

    /**
     * 组织名称
     */
    private String name;

    /**
     * 子组织
     */
    private List<DeptTreeVo> children;

    /**
     * 组织类型
     */
    private DeptTypeVo deptType;
}
