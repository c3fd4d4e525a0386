package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 一个组织的组织链, from the top-level department down to it
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Accessors(chain = true)
@Builder
public class DeptChainBatchVo {
    /**
     * 组织id
     */
    private Long id;

    /**
     * 组织链
     */
    private List<DeptChainVo> chain;
}
