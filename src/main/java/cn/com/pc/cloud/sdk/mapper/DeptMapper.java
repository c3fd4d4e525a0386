/*
 * Reads department data from the nmp_manager schema through MyBatis annotated queries: the
 * departments a user belongs to, optionally limited to one company, the departments where the
 * user's roles grant a given menu code, company ids for a batch of departments, and every
 * department of a company. Each query joins link and type tables and keeps only rows whose deleted
 * flag is 0. MyBatis joins the pieces of each @Select array with spaces, and the column aliases
 * map snake_case columns onto DeptInfoDTO properties.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * getUserDept and getUserDeptByCompany sort by the dept type level descending, so the highest
 * level comes first, while getUserAllDept adds the is_current flag and applies no order.
 * getUserPermissionDept returns distinct department ids from the user's role rows, so a department
 * reached through two roles appears once. batchDeptInfos builds its IN list with a foreach over
 * deptIds, so ids 3 and 7 give in (3,7), and it fills only id and companyId.
 */
public interface DeptMapper {

    /**
     * 查询用户的组织架构
     * @param userId 用户id
     * @return 组织架构记录列表
     */
    @Select({"SELECT d.id, d.pid, d.name, d.store_code as storeCode,d.address,d.province_id as provinceId,d.city_id as cityId, d.area_id as areaId,d.remark",
            ",d.org_company_id as companyId,d.dept_type_id as deptTypeId, t.dept_type as deptType, t.type_name as deptTypeName, t.level",
            "FROM nmp_manager.org_user u, nmp_manager.org_user_dept ud, nmp_manager.org_dept d, nmp_manager.org_dept_type t",
            "where u.id = ud.user_id and ud.org_dept_id=d.id and d.dept_type_id = t.id and u.id = #{userId} and u.deleted = 0 and ud.deleted = 0 and d.deleted = 0 and t.deleted = 0",
            "order by t.level desc"})
    List<DeptInfoDTO> getUserDept(@Param("userId")Long userId);

    /**
     * 查询用户在指定公司的组织架构
     * @param userId 用户id
     * @param companyId 公司id
     * @return 组织架构记录列表
     */
    @Select({"SELECT d.id, d.pid, d.name, d.store_code as storeCode,d.address,d.province_id as provinceId,d.city_id as cityId, d.area_id as areaId,d.remark",
            ",d.org_company_id as companyId,d.dept_type_id as deptTypeId, t.dept_type as deptType, t.type_name as deptTypeName, t.level",
            "FROM nmp_manager.org_user u, nmp_manager.org_user_dept ud, nmp_manager.org_dept d, nmp_manager.org_dept_type t",
            "where u.id = ud.user_id and ud.org_dept_id=d.id and d.dept_type_id = t.id and u.id = #{userId} and d.org_company_id = #{companyId} " +
                    "and u.deleted = 0 and ud.deleted = 0 and d.deleted = 0 and t.deleted = 0",
            "order by t.level desc"})
    List<DeptInfoDTO> getUserDeptByCompany(@Param("userId")Long userId, @Param("companyId")Long companyId);

    /**
     * 查询用户全部部门
     * @param userId 用户id
     * @return 部门及部门类型列表
     */
    @Select({"select d.id, d.name, d.pid, d.dept_type_id, dt.dept_type, dt.type_name as deptTypeName, dt.`level`, ud.is_current",
            "from nmp_manager.org_user_dept ud, nmp_manager.org_dept d, nmp_manager.org_dept_type dt",
            "where ud.org_dept_id = d.id and d.dept_type_id  = dt.id ",
            "and ud.deleted = 0 and d.deleted =0 and dt.deleted = 0 and ud.user_id = #{userId} "})
    List<DeptInfoDTO> getUserAllDept(@Param("userId")Long userId);

    /**
     * 查询用户拥有指定资源权限的有效部门
     */
    @Select({"select distinct udr.org_dept_id from nmp_manager.org_user_role udr, nmp_manager.org_role r, nmp_manager.org_role_menu rm, nmp_manager.org_menu m",
            "where udr.role_id = r.id and udr.role_id = rm.role_id and rm.menu_id = m.id",
            "and udr.deleted = 0 and r.deleted = 0 and rm.deleted = 0 and m.deleted = 0 ",
            "and udr.user_id = #{userId} and m.value = #{menuCode}"})
    List<Long> getUserPermissionDept(@Param("userId") Long userId,@Param("menuCode") String menuCode);

    /**
     * 批量查询部门公司信息
     */
    @Select({
            "<script>"
            ,"select d.id, d.org_company_id as companyId",
            "from nmp_manager.org_dept d, nmp_manager.org_dept_type dt where d.dept_type_id  = dt.id ",
            "and d.deleted =0 and dt.deleted = 0 and d.id in ",
            "<foreach collection='deptIds' open='(' item='item' separator=',' close=')'>",
            "#{item}",
            "</foreach>",
            "</script>"
    })
    List<DeptInfoDTO> batchDeptInfos(@Param("deptIds") List<Long> deptIds);

    /**
     * 查询公司所有部门
     */
    @Select({"select d.id, d.name, d.pid, d.dept_type_id as deptTypeId, dt.dept_type as deptType, dt.type_name as deptTypeName, dt.level",
            "from nmp_manager.org_dept d, nmp_manager.org_dept_type dt where d.dept_type_id  = dt.id ",
            "and d.deleted =0 and dt.deleted = 0 and d.org_company_id = #{companyId} "})
    List<DeptInfoDTO> getCompanyAllDept(@Param("companyId")Long companyId);
}
