#!/usr/bin/env bash
# Builds the stand-in server (stubs/) and the plug-in, puts the plug-in's jar in server/plugins/ and
# starts the stand-in's console there, reading one action a line from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never -f stubs/pom.xml install </dev/null
mvn -B -q -Dstyle.color=never package -DskipTests </dev/null
mkdir -p server/plugins
cp target/SculkInvasion-1.0-SNAPSHOT.jar server/plugins/
cd server
exec java -jar ../stubs/target/paper-stand-in-1.0-SNAPSHOT.jar
