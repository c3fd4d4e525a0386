/*
 * Answers department queries for users and for lists of department ids by loading flat department
 * rows from DeptMapper and rebuilding parent and child links in memory. User queries go through
 * getUserDeptTree, which builds a pruned tree from pid 0 with buildUserChildTree;
 * getUserAllDeptIds and getUserAllDeptGroup then walk that tree one depth at a time. The id-list
 * queries (getDeptAllDeptIds, getDeptAllDeptGroup, getDeptChainBatch) first require the found
 * departments to share one company, then load that company's departments and build pid-to-children
 * and id-to-pid maps. Bad or unmatched input gives null from the first three user queries and
 * empty collections from the rest, usually with a warning logged.
 */
package cn.com.pc.cloud.sdk.service.impl;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTypeVo;
import cn.com.pc.cloud.sdk.mapper.DeptMapper;
import cn.com.pc.cloud.sdk.mapper.UserMapper;
import cn.com.pc.cloud.sdk.service.IDeptService;
import cn.com.pc.cloud.sdk.utils.DeptUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组织相关接口
 *
 */
@Service
public class DeptServiceImpl implements IDeptService {
    private static final Logger log = LoggerFactory.getLogger(DeptServiceImpl.class);
    @Autowired
    UserMapper userMapper;
    /**
     * Source of every department row and of the user's permitted department ids; all tree building
     * in this class works on its flat results.
     */
    @Autowired
    DeptMapper deptMapper;

    @Override
    @Nullable
    public List<DeptInfoDTO> getUserDept(Long userId) {
        // Ids below 1 are rejected before any query, so callers get null rather than an empty list
        // for invalid input.
        if (userId == null || userId < 1) {
            log.warn("getUserCurrentDeptId, userId错误, userId: {}", userId);
            return null;
        }
        return deptMapper.getUserDept(userId);
    }

    @Override
    @Nullable
    public List<DeptInfoDTO> getUserAllDept(Long userId) {
        if (userId == null || userId < 1) {
            log.warn("getUserDeptTree, userId错误, userId: {}", userId);
            return null;
        }
        // Departments linked to the user; each is expanded below with whatever DeptUtil.getChild
        // returns for it from the company's full department list.
        List<DeptInfoDTO> userRelDeptList = deptMapper.getUserAllDept(userId);

        if (CollUtil.isEmpty(userRelDeptList)) {
            log.warn("getUserDeptTree, 用户所有组织为空, userId: {}", userId);
            return null;
        }
        // The company is read from the first linked department only, and that one company's list
        // is used when expanding every linked department.
        Long companyId = deptMapper.batchDeptInfos(ListUtil.of(userRelDeptList.get(0).getId())).get(0).getCompanyId();
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        List<DeptInfoDTO> list = new ArrayList<>();
        userRelDeptList.forEach(d -> {
            list.add(d);
            list.addAll(DeptUtil.getChild(d.getId(), allDeptList));
        });
        // Deduplicates by id through a TreeSet ordered by id, so the list comes back sorted by
        // ascending id and, when a department is reached twice, the first copy added is kept.
        return list.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(DeptInfoDTO::getId))), ArrayList::new));
    }

    @Override
    @Nullable
    public DeptTreeVo getUserDeptTree(Long userId, @Nullable String menuCode) {
        if (userId == null || userId < 1) {
            log.warn("getUserDeptTree, userId错误, userId: {}", userId);
            return null;
        }

        // 查询用户所有组织列表
        List<DeptInfoDTO> userAllDeptList = deptMapper.getUserAllDept(userId);

        if (CollUtil.isEmpty(userAllDeptList)) {
            log.warn("getUserDeptTree, 用户所有组织为空, userId: {}", userId);
            return null;
        }

        // Stays null when menuCode is empty, which turns off permission filtering in
        // buildUserChildTree; an empty list keeps no current department.
        List<Long> permDeptList = null;
        // 如果 menuCode 不为空查询用户是否拥有该权限的组织id
        if (StrUtil.isNotEmpty(menuCode)) {
            // Ids of the user's departments that hold this menu permission; buildUserChildTree
            // checks only current departments against it.
            permDeptList = deptMapper.getUserPermissionDept(userId, menuCode);
        }
        // 组织父子关系
        Map<Long, List<Long>> idTree = new HashMap<>(userAllDeptList.size());
        // 组织信息
        Map<Long, DeptInfoDTO> info = new HashMap<>(userAllDeptList.size());
        // Groups ids by pid so the children of any department can be looked up; the build starts
        // at key 0, so only departments reachable from pid 0 appear in the tree.
        userAllDeptList.forEach(d -> {
            idTree.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            info.put(d.getId(), d);
        });

        // 从顶级组织开始构建树
        List<DeptTreeVo> treeVos = buildUserChildTree(0, idTree, info, permDeptList);
        // Exactly one surviving top-level department is required; none, or several roots, gives
        // null.
        if (treeVos.size() == 1) {
            return treeVos.get(0);
        } else {
            log.warn("getUserDeptTree, 顶级组织数量错误, userId: {}", userId);
            return null;
        }
    }


    @Override
    public Set<Long> getUserAllDeptIds(Long userId, @Nullable String menuCode) {
        // Reuses the filtered tree, so only departments kept by buildUserChildTree are counted,
        // including non-current ancestors on the path to a current department.
        DeptTreeVo treeVo = this.getUserDeptTree(userId, menuCode);
        if (treeVo == null) {
            // Failure cases return an immutable empty set, while success returns a mutable
            // HashSet.
            return Collections.emptySet();
        }
        Set<Long> deptIds = new HashSet<>();
        List<DeptTreeVo> treeVos = ListUtil.of(treeVo);
        // Breadth-first walk: each pass records one layer and gathers the next layer's children,
        // ending when a layer is empty.
        while (CollUtil.isNotEmpty(treeVos)) {
            List<DeptTreeVo> newTreeVos = new ArrayList<>();
            for (DeptTreeVo vo : treeVos) {
                deptIds.add(vo.getId());
                newTreeVos.addAll(vo.getChildren());
            }
            treeVos = newTreeVos;
        }
        return deptIds;
    }

    @Override
    public Set<Long> getDeptAllDeptIds(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptAllDeptIds, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptySet();
        }
        // Only the rows the mapper returns for the requested ids take part in the company check
        // below.
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptAllDeptIds, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptySet();
        }
        List<Long> companyIds = batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId)
                .distinct().collect(Collectors.toList());
        // Every found department must belong to the same company; rows from two or more companies
        // give an empty set.
        if (companyIds.size() != 1) {
            log.warn("getDeptAllDeptIds, 组织id列表对应集团id不一样, deptIds: {}, companyId: {}", deptIds,
                    companyIds);
            return Collections.emptySet();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptySet();
        }
        // p2c maps pid to child ids, c2p maps id to pid and infos maps id to row; all three are
        // built once from the company list and only read afterwards.
        Map<Long, List<Long>> p2c = new HashMap<>(allDeptList.size());
        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            p2c.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });
        Set<Long> allDeptIds = new HashSet<>();
        for (Long deptId : deptIds) {
            // Requested ids outside this company's department list are skipped without a warning.
            if (!infos.containsKey(deptId)) {
                continue;
            }
            // 添加父级组织
            Long parentId = c2p.get(deptId);
            // Climbs pid links until a missing or non-positive pid, or one that names no active
            // department; for chain 5 -> 3 -> 1 -> 0 starting at 5 it adds 3 and 1. The requested
            // id itself is not added here, unlike getDeptAllDeptGroup.
            while (parentId != null && parentId > 0 && infos.containsKey(parentId)) {
                allDeptIds.add(parentId);
                parentId = c2p.get(parentId);
            }
            // 添加子级组织
            List<Long> childDeptIds = p2c.get(deptId);
            // Adds one layer of descendants per pass: with 5 -> [6, 7] and 6 -> [8], starting at 5
            // adds 6 and 7, then 8, then stops on an empty layer.
            while (CollUtil.isNotEmpty(childDeptIds)) {
                allDeptIds.addAll(childDeptIds);
                List<Long> newChildDeptIds = new ArrayList<>();
                for (Long childDeptId : childDeptIds) {
                    List<Long> cIds = p2c.get(childDeptId);
                    if (cIds != null) {
                       newChildDeptIds.addAll(cIds);
                    }
                }
                childDeptIds = newChildDeptIds;
            }
        }
        return allDeptIds;
    }

    @Override
    public List<DeptGroupVo> getUserAllDeptGroup(Long userId, String menuCode) {
        // Groups the same filtered tree that getUserAllDeptIds flattens, one DeptGroupVo per
        // depth, root first.
        DeptTreeVo treeVo = this.getUserDeptTree(userId, menuCode);
        if (treeVo == null) {
            return Collections.emptyList();
        }
        List<DeptGroupVo> groupVos = new ArrayList<>();

        List<DeptTreeVo> treeVos = ListUtil.of(treeVo);
        while (CollUtil.isNotEmpty(treeVos)) {
            List<DeptTreeVo> newTreeVos = new ArrayList<>();
            // Each group's level is copied from the first node at that depth only, so other nodes
            // at the same depth do not affect it.
            DeptGroupVo groupVo = DeptGroupVo.builder()
                    .level(treeVos.get(0).getDeptType().getLevel())
                    .deptIds(new ArrayList<>(treeVos.size()))
                    .build();
            for (DeptTreeVo vo : treeVos) {
                groupVo.getDeptIds().add(vo.getId());
                newTreeVos.addAll(vo.getChildren());
            }
            treeVos = newTreeVos;
            groupVos.add(groupVo);
        }
        return groupVos;
    }

    @Override
    public List<DeptGroupVo> getDeptAllDeptGroup(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptAllDeptGroup, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptAllDeptGroup, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<Long> companyIds = batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId)
                .distinct().collect(Collectors.toList());
        if (companyIds.size() != 1) {
            log.warn("getDeptAllDeptGroup, 组织id列表对应集团id不一样, deptIds: {}, companyId: {}", deptIds,
                    companyIds);
            return Collections.emptyList();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptyList();
        }
        Map<Long, List<Long>> p2c = new HashMap<>(allDeptList.size());
        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            p2c.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });
        Set<Long> allDeptIds = new HashSet<>();
        for (Long deptId : deptIds) {
            if (!infos.containsKey(deptId)) {
                continue;
            }
            // Here the requested id itself is included, unlike getDeptAllDeptIds.
            allDeptIds.add(deptId);
            // 添加父级组织
            Long parentId = c2p.get(deptId);
            // The climb stops only at a missing or non-positive pid, without the infos check used
            // in getDeptAllDeptIds.
            while (parentId != null && parentId > 0) {
                allDeptIds.add(parentId);
                parentId = c2p.get(parentId);
            }
            // 添加子级组织
            List<Long> childDeptIds = p2c.get(deptId);
            while (CollUtil.isNotEmpty(childDeptIds)) {
                allDeptIds.addAll(childDeptIds);
                List<Long> newChildDeptIds = new ArrayList<>();
                for (Long childDeptId : childDeptIds) {
                    List<Long> cIds = p2c.get(childDeptId);
                    if (cIds != null) {
                        newChildDeptIds.addAll(cIds);
                    }
                }
                childDeptIds = newChildDeptIds;
            }
        }
        // Prunes p2c to the collected ids: entries keyed by a parent outside the set are dropped
        // except root key 0, and each remaining child list is filtered in place. Example: company
        // 0 -> 1 -> [2, 3], 2 -> [4]; request [2] collects {1, 2, 4}, leaving 0 -> [1], 1 -> [2],
        // 2 -> [4].
        if (CollUtil.isNotEmpty(allDeptIds)) {
            // 移除不存在的组织
            Iterator<Map.Entry<Long, List<Long>>> it = p2c.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, List<Long>> entry = it.next();
                Long parentId = entry.getKey();
                if (parentId != 0 && !allDeptIds.contains(parentId)) {
                    it.remove();
                    continue;
                }
                entry.getValue().removeIf(k -> !allDeptIds.contains(k));
            }
        }
        List<DeptGroupVo> result = new ArrayList<>();
        List<Long> childs = p2c.get(0L);
        // Walks the pruned map from key 0 one depth at a time; for the example above it yields
        // groups [1], [2], [4].
        while (CollUtil.isNotEmpty(childs)) {
            List<Long> newChilds = new ArrayList<>();
            DeptTypeVo deptTypeVo = null;
            for (Long childId : childs) {
                if (deptTypeVo == null) {
                    // Only the first id of each layer is converted, and its level stands for the
                    // whole layer.
                    deptTypeVo = buildDeptType(infos.get(childId));
                }
                List<Long> cids = p2c.get(childId);
                if (CollUtil.isNotEmpty(cids)) {
                    newChilds.addAll(cids);
                }
            }
            // deptIds holds the p2c child list itself, not a copy.
            DeptGroupVo groupVo = DeptGroupVo.builder().level(deptTypeVo != null ? deptTypeVo.getLevel() : null).deptIds(childs).build();
            result.add(groupVo);
            childs = newChilds;
        }
        return result;
    }

    @Override
    public List<DeptChainVo> getDeptChain(Long deptId) {
        // Runs a one-id batch and returns its only chain, or an empty list when the batch produced
        // no entry.
        List<DeptChainBatchVo> chainBatchVos = getDeptChainBatch(ListUtil.of(deptId));
        if (CollUtil.isEmpty(chainBatchVos)) {
            return Collections.emptyList();
        }
        return chainBatchVos.get(0).getChain();
    }

    @Override
    public List<DeptChainBatchVo> getDeptChainBatch(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptChainBatch, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptChainBatch, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<Long> companyIds = batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId)
                .distinct().collect(Collectors.toList());
        // Same single-company rule as the other id-list queries.
        if (companyIds.size() != 1) {
            log.warn("getDeptChainBatch, 组织id列表对应集团id不一样, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptyList();
        }
        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });
        List<DeptChainBatchVo> chainBatchVos = new ArrayList<>(deptIds.size());
        // Output follows input order; unknown ids are skipped and repeated ids give repeated
        // entries, so the result can differ in size from deptIds.
        for (Long deptId : deptIds) {
            if (!infos.containsKey(deptId)) {
                continue;
            }
            List<DeptChainVo> chainVos = new ArrayList<>();
            Long parentId = deptId;
            // Follows pid links from the department upwards until pid is missing, not positive, or
            // names no active department of the company.
            while (parentId != null && parentId > 0 && infos.containsKey(parentId)) {
                DeptInfoDTO info = infos.get(parentId);
                chainVos.add(DeptChainVo.builder().id(info.getId()).name(info.getName()).build());
                parentId = c2p.get(parentId);
            }
            // The chain is collected leaf first and reversed in place so it reads root to leaf:
            // for 5 -> 3 -> 1 -> 0 it is [1, 3, 5].
            chainBatchVos.add(DeptChainBatchVo.builder().id(deptId).chain(CollUtil.reverse(chainVos)).build());
        }
        return chainBatchVos;
    }

    /**
     * 构建组织树
     *
     * @param deptId      父组织id
     * @param idTree      组织父子关系
     * @param info        组织信息
     * @param permDeptList 有权限的组织id
     * @return 子组织树
     */
    private List<DeptTreeVo> buildUserChildTree(long deptId, Map<Long, List<Long>> idTree, Map<Long, DeptInfoDTO> info,
                                                List<Long> permDeptList) {

        // Recursion base: a department with no children in idTree yields an empty immutable list.
        List<Long> childList = idTree.get(deptId);
        if (CollUtil.isEmpty(childList)) {
            return Collections.emptyList();
        }

        List<DeptTreeVo> treeVoList = new ArrayList<>(childList.size());

        for (Long id : childList) {

            DeptInfoDTO deptInfoDTO = info.get(id);

            // A null list means no permission filtering; otherwise a current department lacking
            // the permission is dropped together with its whole subtree.
            if (permDeptList != null) {
                if (deptInfoDTO.getIsCurrent() == 1 && !permDeptList.contains(id)) {

                    // 当前组织没有该权限时跳过
                    continue;
                }
            }


            // Children are built first, depth first, so the keep decision below can see whether
            // any descendant survived.
            DeptTreeVo treeVo = DeptTreeVo.builder()
                    .id(id)
                    .name(deptInfoDTO.getName())
                    .children(buildUserChildTree(id, idTree, info, permDeptList))
                    .deptType(buildDeptType(deptInfoDTO))
                    .build();

            boolean last = deptInfoDTO.getIsCurrent() == 1 && CollUtil.isEmpty(treeVo.getChildren());

            // A node survives only if some child survived or it is a current department with no
            // surviving children, so branches leading to no current department are pruned.
            // Example: 1 (not current) -> 2 (current) -> 3 (not current) keeps 1 and 2 and drops
            // 3.
            if (CollUtil.isNotEmpty(treeVo.getChildren()) || last) {
                treeVoList.add(treeVo);
            }

        }

        return treeVoList;
    }

    /**
     * 组织类型
     *
     * @param dto 组织信息
     * @return 该组织的组织类型
     */
    private static DeptTypeVo buildDeptType(DeptInfoDTO dto) {
        // Copies the four type fields of the row; used for tree nodes and for the per-layer level
        // in getDeptAllDeptGroup.
        return DeptTypeVo.builder().deptTypeId(dto.getDeptTypeId()).deptType(dto.getDeptType())
                .deptTypeName(dto.getDeptTypeName()).level(dto.getLevel()).build();
    }

}
