#!/usr/bin/env bash
# Starts the stand-in game with the mod, through the loader stand-in agent. Commands are read from
# standard input, or from the file named as the first argument. Extra JVM options go in JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests process-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java ${JAVA_OPTS:-} -javaagent:target/loader-agent.jar -Dgame.dir="${GAME_DIR:-run}" \
    -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main "$@"
