package cn.com.pc.cloud.sdk.common.pojo.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 组织类型
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptTypeVo {
    /**
     * 组织类型id
     */
    private Long deptTypeId;

    /**
     * 组织类型
     */
    private String deptType;

    /**
     * 组织类型名称
     */
    private String deptTypeName;

    /**
     * 组织类型层级
     */
    private Integer level;
}
