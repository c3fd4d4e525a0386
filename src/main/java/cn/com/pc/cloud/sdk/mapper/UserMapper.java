/*
 * Reads users from nmp_manager.org_user through MyBatis, either by id or by department membership.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * getById yields null when no undeleted row matches, and getUserByDept returns only users linked
 * directly to that department, skipping deleted links and users.
 */
public interface UserMapper {

    /**
     * 根据id查询用户信息
     * @param id 用户id
     */
    @Select("SELECT * FROM nmp_manager.org_user where id = #{id} and deleted = 0")
    UserInfoVo getById(@Param("id") Long id);

    /**
     * 查询指定部门直接下属用户
     * @param deptId 部门id
     * @return 用户列表
     */
    @Select({"SELECT u.* ","FROM nmp_manager.org_user u, nmp_manager.org_user_dept ud",
            " where ud.user_id = u.id and ud.org_dept_id = #{deptId} and ud.deleted = 0 and u.deleted = 0"})
    List<UserInfoVo> getUserByDept(@Param("deptId") Long deptId);
}
