#!/usr/bin/env bash
# Starts the example RCP application, which hosts the library: builds the project, lays out the
# bundles and config.ini under example/target/run, and runs the workbench until its window closes
# (under xvfb-run when no display is set).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
osgi=$(python3 example/layout.py example/target)
run=example/target/run
start=(java -cp "$osgi:example/target/classes" com.drametia.basic.example.Launcher
	-configuration "$run/configuration" -data "$run/workspace" -consoleLog -clearPersistedState "$@")
if [ -z "${DISPLAY:-}" ]; then
	exec xvfb-run -a -s "-screen 0 1280x800x24" "${start[@]}"
fi
exec "${start[@]}"
