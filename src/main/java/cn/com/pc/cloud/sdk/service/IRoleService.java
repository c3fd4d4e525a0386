package cn.com.pc.cloud.sdk.service;

import cn.com.pc.cloud.sdk.common.pojo.dto.RoleDTO;

import java.util.List;

/**
 * 角色相关接口
 *
 */
public interface IRoleService {

    /**
     * 获取用户角色
     *
     * @param userId 用户id
     * @return 用户角色
     */
    List<RoleDTO> getRoleByUser(Long userId);
}
