/*
 * Looks up a user's roles in the nmp_manager schema through one MyBatis annotated query.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.dto.RoleDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Roles marked deleted are left out, and r.* columns map onto RoleDTO fields by name.
 */
public interface RoleMapper {

    /**
     * 查询用户的角色
     * @param userId 用户id
     * @return 角色记录列表
     */
    @Select("SELECT r.* FROM nmp_manager.org_user_role ur, nmp_manager.org_role r where r.id=ur.role_id and r.deleted=0 and ur.user_id = #{userId}")
    List<RoleDTO> getRoleByUser(@Param("userId") Long userId);

}
