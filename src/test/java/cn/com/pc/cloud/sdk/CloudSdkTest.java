/*
 * Runs the SDK's user, role and department jobs against fixed rows that Spring loads once, before
 * any test in the class runs. The services are beans registered by the auto-configuration.
 * DeptMapper is called directly only to check the company filter. The expected ids trace one
 * hierarchy: 10 is the top, 20 and 21 sit below it, 30 and 31 sit below 20, and 32 sits below 21.
 * Dept 34 has a deleted parent.
 */
package cn.com.pc.cloud.sdk;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;
import cn.com.pc.cloud.sdk.common.pojo.dto.RoleDTO;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;
import cn.com.pc.cloud.sdk.mapper.DeptMapper;
import cn.com.pc.cloud.sdk.service.IDeptService;
import cn.com.pc.cloud.sdk.service.IRoleService;
import cn.com.pc.cloud.sdk.service.IUserService;

import example.SdkExample;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;

/**
 * The jobs on the rows of test-data.sql, with the SDK joined to the example application by its
 * auto-configuration alone.
 */
@SpringBootTest(classes = SdkExample.class)
@Sql(scripts = "/test-data.sql", executionPhase = Sql.ExecutionPhase.BEFORE_TEST_CLASS)
class CloudSdkTest {

    @Autowired
    IUserService userService;
    @Autowired
    IRoleService roleService;
    @Autowired
    IDeptService deptService;
    /**
     * The mapper is injected so the company-filtered query can be called with an explicit company
     * id, which the services here don't take.
     */
    @Autowired
    DeptMapper deptMapper;

    @Test
    void userInfoAndUsersOfDept() {
        UserInfoVo user = userService.info(1L);
        assertThat(user.getUserName()).isEqualTo("zhangsan");
        assertThat(user.getRealName()).isEqualTo("张三");
        // A deleted user reads as absent, so info gives null rather than an object with empty
        // fields.
        assertThat(userService.info(2L)).as("deleted user").isNull();
        assertThat(userService.getUserByDept(20L)).extracting(UserInfoVo::getId).containsExactly(1L);
        // A deleted user link leaves an empty list, not null; compare the null that a zero id
        // gives further down.
        assertThat(userService.getUserByDept(31L)).as("deleted link").isEmpty();
    }

    @Test
    void rolesOfUserLeaveDeletedRolesOut() {
        List<RoleDTO> roles = roleService.getRoleByUser(1L);
        // Only the live role is expected, so a role that is deleted is left out even though the
        // user is linked to it.
        assertThat(roles).extracting(RoleDTO::getId, RoleDTO::getRoleKey, RoleDTO::getStatus)
                .containsExactly(tuple(7L, "store_manager", 1));
    }

    @Test
    void userDeptTopLevelFirst() {
        List<DeptInfoDTO> depts = deptService.getUserDept(1L);
        assertThat(depts).extracting(DeptInfoDTO::getId).containsExactlyInAnyOrder(10L, 20L, 21L, 32L);
        // The order of the set isn't pinned, but the first element must be the top-level dept.
        DeptInfoDTO top = depts.get(0);
        assertThat(top.getId()).isEqualTo(10L);
        assertThat(top.getCompanyId()).isEqualTo(1L);
        assertThat(top.getDeptTypeName()).isEqualTo("集团");
        // The top level carries the highest number, 3, so level counts down toward the leaves.
        assertThat(top.getLevel()).isEqualTo(3);
        assertThat(deptMapper.getUserDeptByCompany(1L, 1L)).extracting(DeptInfoDTO::getId)
                .containsExactlyInAnyOrder(10L, 20L, 21L, 32L);
        // The same four depts come back under company 1, and none come back under company 2.
        assertThat(deptMapper.getUserDeptByCompany(1L, 2L)).isEmpty();
    }

    @Test
    void userAllDeptAddsEveryDeptBelowOnceInIdOrder() {
        // Starts from the user's four depts and adds 30 and 31 below 20; each id appears once, in
        // ascending order, though 32 is both a current dept and a child of 21.
        assertThat(deptService.getUserAllDept(1L)).extracting(DeptInfoDTO::getId)
                .containsExactly(10L, 20L, 21L, 30L, 31L, 32L);
    }

    @Test
    void userDeptTreeKeepsPathsToCurrentDepts() {
        // A null menu code applies no permission filter, so 20 and 21 both stay under the root 10.
        DeptTreeVo tree = deptService.getUserDeptTree(1L, null);
        assertThat(tree.getId()).isEqualTo(10L);
        assertThat(tree.getDeptType().getDeptTypeName()).isEqualTo("集团");
        assertThat(tree.getChildren()).extracting(DeptTreeVo::getId).containsExactlyInAnyOrder(20L, 21L);
        // 30 and 31 lie below 20 but are not the user's depts, so they are absent from the ids.
        assertThat(deptService.getUserAllDeptIds(1L, null)).containsExactlyInAnyOrder(10L, 20L, 21L, 32L);
    }

    @Test
    void menuCodeDropsCurrentDeptWithoutPermission() {
        // With dept:view, 20 drops out while 21 stays, and 10 remains as the root above 21.
        DeptTreeVo tree = deptService.getUserDeptTree(1L, "dept:view");
        assertThat(tree.getChildren()).extracting(DeptTreeVo::getId).containsExactly(21L);
        assertThat(deptService.getUserAllDeptIds(1L, "dept:view")).containsExactlyInAnyOrder(10L, 21L, 32L);
        // When no current dept holds the code, no node survives and the tree itself is null.
        assertThat(deptService.getUserDeptTree(1L, "dept:edit")).as("menu code held nowhere").isNull();
    }

    @Test
    void userAllDeptGroupOneGroupPerLevelTopFirst() {
        // Ids inside a group are sorted before comparing, because only the group order, level 3
        // down to 1, is fixed.
        assertThat(deptService.getUserAllDeptGroup(1L, null))
                .extracting(DeptGroupVo::getLevel, g -> g.getDeptIds().stream().sorted().toList())
                .containsExactly(tuple(3, List.of(10L)),
                        tuple(2, List.of(20L, 21L)),
                        tuple(1, List.of(32L)));
        // Under dept:view, 20 leaves the level-2 group, which keeps 21 alone.
        assertThat(deptService.getUserAllDeptGroup(1L, "dept:view")).extracting(DeptGroupVo::getDeptIds)
                .containsExactly(List.of(10L), List.of(21L), List.of(32L));
    }

    @Test
    void deptAllDeptIdsAddsParentsAndChildren() {
        // For 20 the result holds its parent 10 and its children 30 and 31, but not 20 itself.
        assertThat(deptService.getDeptAllDeptIds(List.of(20L))).containsExactlyInAnyOrder(10L, 30L, 31L);
        assertThat(deptService.getDeptAllDeptIds(List.of(34L))).as("parent deleted").isEmpty();
    }

    @Test
    void deptAllDeptGroupRunsFromTopLevelDown() {
        // Unlike getDeptAllDeptIds, the given dept 20 appears here, as its own level-2 group.
        assertThat(deptService.getDeptAllDeptGroup(List.of(20L)))
                .extracting(DeptGroupVo::getLevel, g -> g.getDeptIds().stream().sorted().toList())
                .containsExactly(tuple(3, List.of(10L)),
                        tuple(2, List.of(20L)),
                        tuple(1, List.of(30L, 31L)));
    }

    @Test
    void deptChainFromTopDown() {
        assertThat(deptService.getDeptChain(30L)).extracting(DeptChainVo::getId, DeptChainVo::getName)
                .containsExactly(tuple(10L, "总部"),
                        tuple(20L, "华南"),
                        tuple(30L, "广州店"));
        List<DeptChainBatchVo> batch = deptService.getDeptChainBatch(List.of(30L, 32L));
        assertThat(batch).extracting(DeptChainBatchVo::getId).containsExactly(30L, 32L);
        assertThat(batch.get(1).getChain()).extracting(DeptChainVo::getId).containsExactly(10L, 21L, 32L);
        // An unknown id gives an empty chain, while 34 with a deleted parent gives a chain holding
        // only itself.
        assertThat(deptService.getDeptChain(999L)).isEmpty();
        assertThat(deptService.getDeptChain(34L)).as("parent deleted").extracting(DeptChainVo::getId)
                .containsExactly(34L);
    }

    @Test
    void badUserIdsGiveNullOrEmpty() {
        // Null, zero and negative ids give null from the list and tree jobs but empty from the id
        // and group jobs, so callers must handle both.
        assertThat(userService.info(null)).isNull();
        assertThat(userService.getUserByDept(0L)).isNull();
        assertThat(deptService.getUserDept(-1L)).isNull();
        assertThat(deptService.getUserAllDept(0L)).isNull();
        assertThat(deptService.getUserDeptTree(null, null)).isNull();
        assertThat(deptService.getUserAllDeptIds(0L, null)).isEmpty();
        assertThat(deptService.getUserAllDeptGroup(0L, null)).isEmpty();
    }

    @Test
    void emptyOrMixedCompanyDeptIdsGiveEmpty() {
        // Empty input gives empty output, and adding 60 to 20 also gives empty rather than a
        // partial result.
        assertThat(deptService.getDeptAllDeptIds(List.of())).isEmpty();
        assertThat(deptService.getDeptAllDeptGroup(List.of())).isEmpty();
        assertThat(deptService.getDeptChainBatch(List.of())).isEmpty();
        assertThat(deptService.getDeptAllDeptIds(List.of(20L, 60L))).isEmpty();
        assertThat(deptService.getDeptAllDeptGroup(List.of(20L, 60L))).isEmpty();
        assertThat(deptService.getDeptChainBatch(List.of(20L, 60L))).isEmpty();
    }
}
