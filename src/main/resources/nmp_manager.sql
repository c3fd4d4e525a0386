-- The tables that the SDK's mappers read, with the columns they use; deleted is 0 for a live row.
CREATE DATABASE IF NOT EXISTS nmp_manager DEFAULT CHARACTER SET utf8mb4;
USE nmp_manager;

CREATE TABLE IF NOT EXISTS org_user (
    id BIGINT PRIMARY KEY,
    user_name VARCHAR(64),
    real_name VARCHAR(64),
    mobile VARCHAR(32),
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_dept_type (
    id BIGINT PRIMARY KEY,
    dept_type VARCHAR(32),
    type_name VARCHAR(64),
    level INT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_dept (
    id BIGINT PRIMARY KEY,
    pid BIGINT NOT NULL DEFAULT 0,
    name VARCHAR(128),
    store_code VARCHAR(64),
    address VARCHAR(255),
    province_id BIGINT,
    city_id BIGINT,
    area_id BIGINT,
    remark VARCHAR(255),
    org_company_id BIGINT,
    dept_type_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_user_dept (
    user_id BIGINT NOT NULL,
    org_dept_id BIGINT NOT NULL,
    is_current TINYINT NOT NULL DEFAULT 0,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_role (
    id BIGINT PRIMARY KEY,
    role_name VARCHAR(64),
    role_key VARCHAR(64),
    role_type INT,
    data_range INT,
    admin_count INT,
    description VARCHAR(255),
    status INT NOT NULL DEFAULT 0,
    sort INT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_user_role (
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    org_dept_id BIGINT NOT NULL,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_menu (
    id BIGINT PRIMARY KEY,
    value VARCHAR(128),
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS org_role_menu (
    role_id BIGINT NOT NULL,
    menu_id BIGINT NOT NULL,
    deleted TINYINT NOT NULL DEFAULT 0
);
