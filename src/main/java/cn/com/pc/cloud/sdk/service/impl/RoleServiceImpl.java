/*
 * Returns a user's roles by passing the id straight to RoleMapper.
 */
package cn.com.pc.cloud.sdk.service.impl;

import cn.com.pc.cloud.sdk.common.pojo.dto.RoleDTO;
import cn.com.pc.cloud.sdk.mapper.RoleMapper;
import cn.com.pc.cloud.sdk.service.IRoleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色相关接口
 *
 */
@Service
public class RoleServiceImpl implements IRoleService {
    @Autowired
    RoleMapper roleMapper;

    @Override
    public List<RoleDTO> getRoleByUser(Long userId) {
        // No check on the id here; null or non-positive ids reach the mapper unchanged.
        return roleMapper.getRoleByUser(userId);
    }
}
