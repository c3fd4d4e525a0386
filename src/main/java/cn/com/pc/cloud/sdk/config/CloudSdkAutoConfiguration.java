package cn.com.pc.cloud.sdk.config;

import org.mybatis.spring.annotation.MapperScan;
import org.mybatis.spring.boot.autoconfigure.ConfigurationCustomizer;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

/**
 * Joins the SDK to a caller's Spring Boot application: registers the services and the mappers, and
 * maps the mappers' underscore columns onto camel-case properties.
 */
@AutoConfiguration
@ComponentScan("cn.com.pc.cloud.sdk.service")
@MapperScan("cn.com.pc.cloud.sdk.mapper")
public class CloudSdkAutoConfiguration {

    /**
     * Without this setting, an underscore column only fills a field spelled the same way, so
     * camel-case fields like deptTypeName would stay null.
     */
    @Bean
    ConfigurationCustomizer cloudSdkMybatisCustomizer() {
        return configuration -> configuration.setMapUnderscoreToCamelCase(true);
    }
}
