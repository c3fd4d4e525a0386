/*
 * Starts the example application, fetches the three SDK services from its context and prints each
 * job's result for one user. It then prints the per-department jobs for each of that user's
 * departments. args[0] is the user id. An optional args[1] is the menu code passed to the tree, id
 * and group jobs. The try block closes the context on every exit, including the early return.
 */
package example;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;
import cn.com.pc.cloud.sdk.service.IDeptService;
import cn.com.pc.cloud.sdk.service.IRoleService;
import cn.com.pc.cloud.sdk.service.IUserService;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A caller's application: it reaches the SDK only through the SDK's auto-configuration. Takes a user
 * id and an optional menu code, and prints what each job returns for that user.
 */
@SpringBootApplication
public class SdkExample {

    public static void main(String[] args) {
        // With no arguments args[0] throws before the context starts, and a non-numeric value
        // makes Long.valueOf throw.
        Long userId = Long.valueOf(args[0]);
        String menuCode = args.length > 1 ? args[1] : null;
        try (ConfigurableApplicationContext context = SpringApplication.run(SdkExample.class, args)) {
            IUserService userService = context.getBean(IUserService.class);
            IRoleService roleService = context.getBean(IRoleService.class);
            IDeptService deptService = context.getBean(IDeptService.class);
            System.out.println("info: " + userService.info(userId));
            System.out.println("getRoleByUser: " + roleService.getRoleByUser(userId));
            List<DeptInfoDTO> userDept = deptService.getUserDept(userId);
            System.out.println("getUserDept: " + userDept);
            System.out.println("getUserAllDept: " + deptService.getUserAllDept(userId));
            System.out.println("getUserDeptTree: " + deptService.getUserDeptTree(userId, menuCode));
            System.out.println("getUserAllDeptIds: " + deptService.getUserAllDeptIds(userId, menuCode));
            System.out.println("getUserAllDeptGroup: " + deptService.getUserAllDeptGroup(userId, menuCode));
            // getUserDept gives null for a bad id, so both null and empty stop here before the
            // per-department jobs.
            if (userDept == null || userDept.isEmpty()) {
                return;
            }
            // The same id list feeds the single-id jobs in the loop and the batch jobs after it.
            List<Long> deptIds = userDept.stream().map(DeptInfoDTO::getId).toList();
            for (Long deptId : deptIds) {
                System.out.println("getUserByDept(" + deptId + "): " + userService.getUserByDept(deptId));
                System.out.println("getDeptChain(" + deptId + "): " + deptService.getDeptChain(deptId));
            }
            System.out.println("getDeptAllDeptIds" + deptIds + ": " + deptService.getDeptAllDeptIds(deptIds));
            System.out.println("getDeptAllDeptGroup" + deptIds + ": " + deptService.getDeptAllDeptGroup(deptIds));
            System.out.println("getDeptChainBatch" + deptIds + ": " + deptService.getDeptChainBatch(deptIds));
        }
    }
}
