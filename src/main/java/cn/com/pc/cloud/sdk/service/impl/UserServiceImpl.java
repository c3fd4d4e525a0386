/*
 * Looks up one user by id, or the users of a department, through UserMapper after rejecting ids
 * below 1.
 */
package cn.com.pc.cloud.sdk.service.impl;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;
import cn.com.pc.cloud.sdk.mapper.UserMapper;
import cn.com.pc.cloud.sdk.service.IUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户相关接口
 *
 */
@Service
public class UserServiceImpl implements IUserService {

    @Autowired
    UserMapper userMapper;

    @Override
    public UserInfoVo info(Long userId) {
        // Null or ids below 1 return null without querying the mapper.
        if (userId == null || userId < 1) {
            return null;
        }
        return userMapper.getById(userId);
    }

    @Override
    public List<UserInfoVo> getUserByDept(Long deptId) {
        // Same guard as info: an invalid department id yields null, not an empty list.
        if (deptId == null || deptId < 1) {
            return null;
        }
        return userMapper.getUserByDept(deptId);
    }
}
