/*
 * Carries one role record for mapping query results; Lombok supplies accessors, equals, hashCode,
 * both constructors and a builder.
 */
package cn.com.pc.cloud.sdk.common.pojo.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Setters return this so calls can chain, and status is a primitive int, so it reads 0 when unset
 * rather than null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class RoleDTO {
    /**
     * id
     */
    private Long id;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 角色键
     */
    private String roleKey;

    /**
     * 角色类型
     */
    private Integer roleType;

    /**
     * 数据范围
     */
    private Integer dataRange;

    /**
     * 管理员数量
     */
    private Integer adminCount;

    /**
     * 描述
     */
    private String description;

    /**
     * 状态
     */
    private int status;

    /**
     * 排序
     */
    private Integer sort;
}
