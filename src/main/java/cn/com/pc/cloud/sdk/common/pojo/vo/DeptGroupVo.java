package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 同一层级的组织id
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptGroupVo {
    /**
     * 组织类型层级
     */
    private Integer level;

    /**
     * 组织id列表
     */
    private List<Long> deptIds;
}
