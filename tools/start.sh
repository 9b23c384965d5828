#!/bin/bash
# The start: builds what is needed, then runs the app under Robolectric (its host here) with the stub
# backend, reading commands from standard input (or -Dhost.script=FILE passed as an argument).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${BACKEND_PORT:-8089}
B=${BUILD_DIR:-target}
mvn -q -B -Dbuild.dir="$B" test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$B/test.classpath" </dev/null >&2
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dbackend.port="$PORT" -Dbackend.url="http://127.0.0.1:$PORT/" "$@" \
    -cp "$B/test-classes:$B/classes:$(cat "$B/test.classpath")" com.pelveren.healthcocoplus.host.Host
