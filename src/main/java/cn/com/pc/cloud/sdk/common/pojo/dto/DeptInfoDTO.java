package cn.com.pc.cloud.sdk.common.pojo.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 组织信息, one department row with its department type as DeptMapper's queries select it.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptInfoDTO {
    /**
     * id
     */
    private Long id;

    /**
     * 父组织id, 0 for a top-level department
     */
    private Long pid;

    /**
     * 组织名称
     */
    private String name;

    /**
     * 门店编码
     */
    private String storeCode;

    /**
     * 地址
     */
    private String address;

    /**
     * 省id
     */
    private Long provinceId;

    /**
     * 市id
     */
    private Long cityId;

    /**
     * 区id
     */
    private Long areaId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 集团id
     */
    private Long companyId;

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

    /**
     * 是否用户当前组织, 1 when it is
     */
    private Integer isCurrent;
}
