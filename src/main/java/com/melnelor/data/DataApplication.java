/*
 * Boots the Spring Boot service, scanning and auto-configuring beans from this package downward.
 */
package com.melnelor.data;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 数据组件服务启动类
 */
@SpringBootApplication
public class DataApplication {

    public static void main(String[] args) {
        SpringApplication.run(DataApplication.class, args);
    }
}
