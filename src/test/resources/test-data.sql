-- Company 1: 10 > (20 > 30, 31, deleted 33 > 34), (21 > 32). Company 2: 50 > 60.
-- User 1 sits in 20 and 32 (is_current 1) and is linked to their parents 10 and 21; the link to 31
-- is deleted. Role 7 gives menu 'dept:view' in department 32 only; deleted role 8 gives it in 20.
DELETE FROM nmp_manager.org_user;
DELETE FROM nmp_manager.org_dept_type;
DELETE FROM nmp_manager.org_dept;
DELETE FROM nmp_manager.org_user_dept;
DELETE FROM nmp_manager.org_role;
DELETE FROM nmp_manager.org_user_role;
DELETE FROM nmp_manager.org_menu;
DELETE FROM nmp_manager.org_role_menu;

INSERT INTO nmp_manager.org_user (id, user_name, real_name, mobile, deleted) VALUES
    (1, 'zhangsan', '张三', '13800000001', 0), (2, 'lisi', '李四', '13800000002', 1);
INSERT INTO nmp_manager.org_dept_type (id, dept_type, type_name, level) VALUES
    (1, 'company', '集团', 3), (2, 'region', '区域', 2), (3, 'store', '门店', 1);
INSERT INTO nmp_manager.org_dept (id, pid, name, org_company_id, dept_type_id, deleted) VALUES
    (10, 0, '总部', 1, 1, 0), (20, 10, '华南', 1, 2, 0), (21, 10, '华北', 1, 2, 0),
    (30, 20, '广州店', 1, 3, 0), (31, 20, '深圳店', 1, 3, 0), (32, 21, '北京店', 1, 3, 0),
    (33, 20, '旧店', 1, 3, 1), (34, 33, '新店', 1, 3, 0), (50, 0, '分公司', 2, 1, 0), (60, 50, '分区', 2, 2, 0);
INSERT INTO nmp_manager.org_user_dept (user_id, org_dept_id, is_current, deleted) VALUES
    (1, 10, 0, 0), (1, 20, 1, 0), (1, 21, 0, 0), (1, 32, 1, 0), (1, 31, 1, 1), (2, 20, 1, 0);
INSERT INTO nmp_manager.org_role (id, role_name, role_key, status, deleted) VALUES
    (7, '店长', 'store_manager', 1, 0), (8, '旧角色', 'old', 1, 1);
INSERT INTO nmp_manager.org_user_role (user_id, role_id, org_dept_id) VALUES (1, 7, 32), (1, 8, 20);
INSERT INTO nmp_manager.org_menu (id, value) VALUES (100, 'dept:view');
INSERT INTO nmp_manager.org_role_menu (role_id, menu_id) VALUES (7, 100), (8, 100);
