"""Writes public.xml that gives each resource of the app that exists the id the tracked R.java holds for it."""
import re, sys

def entries(path):
    out, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind:
            out[(kind, m.group(1))] = int(m.group(2), 0)
    return out

tracked, generated = entries(sys.argv[1]), entries(sys.argv[2])
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (kind, name), rid in sorted(tracked.items(), key=lambda e: e[1]):
    if (kind, name) in generated and kind != 'styleable':
        res_name = name if kind != 'style' else name.replace('_', '.')
        if kind == 'id':  # ids made by @+id in layouts are declared here too, as aapt wants
            print(f'    <item type="id" name="{name}" />')
        print(f'    <public type="{kind}" name="{res_name}" id="0x{rid:08x}" />')
print('</resources>')
