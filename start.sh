#!/usr/bin/env bash
# Runs the host's part under Robolectric: bash start.sh CHANNEL [preQuery] key=value ...
# CHANNEL is mm or miguGame. See README.md.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -o test-compile -Dbuild.dir=target 2>/dev/null || mvn -B -q test-compile -Dbuild.dir=target
mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.cp >/dev/null
cp="target/classes:target/test-classes:target/monitor/classes.jar:$(cat target/start.cp)"
mkdir -p target/example
javac -nowarn -d target/example -cp "$cp" $(find example -name '*.java')
java -Drobolectric.usePreinstrumentedJars=false -cp "target/example:$cp" \
  com.tencent.midas.operator.example.Start "$@"
