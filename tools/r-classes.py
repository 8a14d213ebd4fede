#!/usr/bin/env python3
"""r-classes.py OUT AARS EXTRA: writes OUT/gen/<pkg>/R.java for the app's extra R packages (all symbols, from
OUT/R.txt) and for each AAR (only the symbols of the AAR's own R.txt, with the values aapt gave them), as the
Android build does; aapt's own R.java for every package would be 3 MB each."""
import os, re, sys
out, aars, extra = sys.argv[1], sys.argv[2], [p for p in sys.argv[3].split(':') if p]
def parse(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
        if m: syms[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return syms
app = parse(os.path.join(out, 'R.txt'))
def write(pkg, keys, final):
    types = {}
    for t, n in keys: types.setdefault(t, []).append(n)
    mod = 'public static final' if final else 'public static'
    body = [f'package {pkg};', 'public final class R {']
    for t in sorted(types):
        body.append(f'  public static final class {t} {{')
        for n in types[t]:
            kind, val = app.get((t, n), (None, None))
            if kind is None:
                kind, val = ('int[]', '{ }') if t == 'styleable' and not re.search(r'_\w', n) and (t, n + '_') else ('int', '0')
            body.append(f'    {mod if kind == "int" else "public static final"} {kind} {n} = {val};')
        body.append('  }')
    body.append('}')
    d = os.path.join(out, 'gen', *pkg.split('.')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(body) + '\n')
for pkg in extra: write(pkg, list(app), True)
done = set(extra)
for a in sorted(os.listdir(aars)):
    man, rtxt = os.path.join(aars, a, 'AndroidManifest.xml'), os.path.join(aars, a, 'R.txt')
    if not (os.path.exists(man) and os.path.exists(rtxt)): continue
    m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
    if not m or m.group(1) in done: continue
    keys = [k for k in parse(rtxt)]
    if keys: write(m.group(1), keys, False); done.add(m.group(1))
print(f'R classes: {len(done)} packages', file=sys.stderr)
