package cn.com.pc.cloud.sdk.service;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;

import java.util.List;

/**
 * 用户相关接口
 *
 */
public interface IUserService {

    /**
     * Returns null when userId is null or below 1; otherwise the mapper row for that user.
     */
    UserInfoVo info(Long userId);

    /**
     * 查询该组织下用户信息
     *
     * @param id 组织id
     * @return List
     */
    List<UserInfoVo> getUserByDept(Long id);
}
