#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, creates the login that the tests
# and the example use (sdk / sdk on localhost) and loads the schema of nmp_manager. Run as root.
set -eu
cd "$(dirname "$0")/.."
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE USER IF NOT EXISTS 'sdk'@'localhost' IDENTIFIED BY 'sdk';
            GRANT ALL ON nmp_manager.* TO 'sdk'@'localhost';"
mariadb < src/main/resources/nmp_manager.sql
