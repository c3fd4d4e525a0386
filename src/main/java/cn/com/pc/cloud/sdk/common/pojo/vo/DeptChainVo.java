package cn.com.pc.cloud.sdk.common.pojo.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 组织链中的一个组织
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptChainVo {
    /**
     * 组织id
     */
    private Long id;

    /**
     * 组织名称
     */
    private String name;
}
