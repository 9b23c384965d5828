#!/bin/bash
# The start: builds what is needed, then runs the app under Robolectric (its host here) with the stub
# backend, reading commands from standard input (or -Dhost.script=FILE passed as an argument).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${BACKEND_PORT:-8089}
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dbackend.port="$PORT" -Dbackend.url="http://127.0.0.1:$PORT/" "$@" \
    -cp "target/test-classes:target/classes:$(cat target/test.classpath)" com.pelveren.healthcocoplus.host.Host
