#!/usr/bin/env bash
# Recomputes build/excluded.txt: keeps its first part (files left out on purpose, up to the line
# '# Not compiling yet'), runs build/full-compile.sh, then leaves out every file with an error and,
# building from clean each round, every file that fails because of them, until the build compiles.
set -uo pipefail
cd "$(dirname "$0")/.."
LIST=build/excluded.txt; T=$(mktemp -d)
sed '/^# Not compiling yet/,$d' "$LIST" > "$T/kept.txt"
grep -v '^#' "$T/kept.txt" | sed '/^$/d' | sort -u > "$T/forced.txt"
bash build/full-compile.sh | tail -1
cp target/full/errors.txt "$T/errors.txt"
sort -u "$T/forced.txt" "$T/errors.txt" > "$T/out.txt"
for round in $(seq 1 30); do
  { cat "$T/kept.txt"; echo '# Not compiling yet (bash build/full-compile.sh shows why):'; comm -23 "$T/out.txt" "$T/forced.txt"; } > "$LIST"
  mvn -B -DskipTests clean test-compile > "$T/build.log" 2>&1
  grep -aoE '^\[ERROR\] (file://)?[^ ]*/included-src/[^:]+\.(kt|java)' $T/build.log \
    | sed -E 's|.*/included-src/||' | sort -u > $T/new.txt
  n=$(wc -l < $T/new.txt)
  echo "round $round: $(wc -l < "$T/out.txt") left out, $n more failing"
  if [ "$n" -eq 0 ]; then grep -q 'BUILD SUCCESS' $T/build.log && exit 0; grep ERROR $T/build.log | head; exit 1; fi
  sort -u "$T/out.txt" $T/new.txt -o "$T/out.txt"
done
