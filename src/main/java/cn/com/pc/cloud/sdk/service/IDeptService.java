package cn.com.pc.cloud.sdk.service;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Contract for reading a user's departments within one company; the implementation returns null or
 * empty results on bad ids instead of throwing.
 */
public interface IDeptService {

    /**
     * 获取用户当前组织信息
     *
     * @param userId 用户id
     * @return 用户当前组织信息
     */
    List<DeptInfoDTO> getUserDept(Long userId);

    /**
     * 获取用户所有组织id信息(包含子组织)
     *
     * @param userId 用户id
     * @return 用户所有组织id信息
     */
    List<DeptInfoDTO> getUserAllDept(Long userId);

    /**
     * 获取用户所有组织树信息
     * <p>
     * 按权限筛选，用户没有当前组织以下的组织权限时，当前组织以下的组织树将被折叠。
     * </p>
     *
     * @param userId   用户id
     * @param menuCode 菜单编码
     * @return 用户组织树
     */
    DeptTreeVo getUserDeptTree(Long userId,@Nullable String menuCode);

    /**
     * 获取用户所有组织展平后id列表
     * <p>
     *     按权限筛选，用户没有当前组织以下的组织权限时，当前组织以下的组织树将被折叠。
     * </p>
     *
     * @param userId 用户id
     * @param menuCode menuCode 菜单编码
     * @return 用户所有组织id
     */
    Set<Long> getUserAllDeptIds(Long userId, @Nullable String menuCode);

    /**
     * 获取组织id列表的所有组织id列表(含父级组织和子组织)
     *
     * @param deptIds 组织id列表
     * @return 组织id列表的所有组织id列表(含父级组织和子组织)
     */
    Set<Long> getDeptAllDeptIds(List<Long> deptIds);

    /**
     * 获取用户所有组织id按层级分组
     *
     * @param userId 用户id
     * @param menuCode 菜单编码
     * @return 按层级分组的组织id列表
     */
    List<DeptGroupVo> getUserAllDeptGroup(Long userId, @Nullable String menuCode);

    /**
     * 获取组织id列表的所有组织id列表(含父级组织和子组织)分层级
     *
     * @param deptIds 组织id列表
     * @return 组织id列表的所有组织id列表(含父级组织和子组织)分层级
     */
    List<DeptGroupVo> getDeptAllDeptGroup(List<Long> deptIds);

    /**
     * 获取组织链信息
     *
     * @param deptId 组织id
     * @return 组织链信息
     */
    List<DeptChainVo> getDeptChain(Long deptId);

    /**
     * 获取组织链信息
     *
     * @param deptIds 组织id
     * @return 组织链信息
     */
    List<DeptChainBatchVo> getDeptChainBatch(List<Long> deptIds);
}
