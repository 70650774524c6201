#!/bin/bash
# Builds the native stand-ins (stubs/native/*/) into the folder given, for java.library.path.
set -euo pipefail
OUT=$1; mkdir -p "$OUT"
